/*
 * Stand-in for the Integration Server class com.wm.app.log.impl.sc.LevelTranslator:
 * its presence marks a current server, which takes log levels by name.
 */
package com.wm.app.log.impl.sc;

public class LevelTranslator {
}
