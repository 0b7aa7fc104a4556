package com.fendalio.yzsw;

/**
 * A script variable, made by the script command "?name,value"; names are matched ignoring case.
 */
public class ScriptVariable {
	public String name;
	public int value;
}
