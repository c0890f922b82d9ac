/*
 * Holds a status message, message type, result code, success flag and a typed payload.
 */
package com.cydaro.model;

public class BaseEntity<T>
{
	public String message;
	public int msgType;
	public boolean success;
	public T data;
	public int resultCode;
}
