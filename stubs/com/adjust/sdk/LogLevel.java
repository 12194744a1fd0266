// Stand-in for the Adjust SDK (not served here): log levels.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, SUPRESS
}
