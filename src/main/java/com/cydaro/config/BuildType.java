/*
 * The two build types, DEBUG and REL, with no fields or behaviour.
 */
package com.cydaro.config;

public enum BuildType {
    DEBUG,
    REL
}
