/*
 * Plain holder of an integer id, a name and a JSON string, read and written through getters and
 * setters with no checks.
 */
package com.cydaro.frame;

public class UserRecord {
	int id;
	String name;
	String json;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
}
