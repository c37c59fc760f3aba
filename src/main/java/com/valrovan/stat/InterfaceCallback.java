/*
 * Base of empty hooks: a plain instance ignores every result code passed to it, so only a subclass
 * reacts.
 */
package com.valrovan.stat;

/**
 * Results of the valrovan init, login, server and payment calls; code 0 is success. Each method
 * does nothing here: a subclass overrides the ones it answers.
 */
public class InterfaceCallback
{
	public void initCallback(int code)
	{
	}

	public void loginCallback(int code)
	{
	}

	public void setServerCallback(int code)
	{
	}

	public void payCallback(int code)
	{
	}
}
