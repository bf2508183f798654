package com.renrevik.util;

import org.apache.log4j.Category;

import java.io.PrintStream;

/**
 * 
 * Utility class to print the time elapsed since the start time
 *
 */

public class PerformanceTimer
{
	/**
	 * Zero until startTimer is called, so a print before that reports the milliseconds since the
	 * epoch.
	 */
	private long mTime = 0;
	private Category mLog;
	private PrintStream mPrintStream;
	
	public PerformanceTimer()
	{
		
	}
	
	public PerformanceTimer(Category pLog)
	{
		mLog = pLog;
	}
	
	public PerformanceTimer(PrintStream pPrintStream)
	{
		mPrintStream = pPrintStream;
	}

	/**
	 * Start record time by system time value
	 */
	public void startTimer()
	{
		// Wall-clock time, so a system clock change between start and print distorts the reported
		// interval.
		mTime = System.currentTimeMillis();
	}
	
	/**
	 * Restart record time by system time value
	 */
	public void restartTimer()
	{
		startTimer();
	}
	
	/**
	 * Prints the time to the attached log using the Category debug method.
	 * 
	 * @param pMessage description used to in log message
	 */
	public void printTimeToLog(String pMessage)
	{
		if (mLog != null)
		{
			printTimeToLog(mLog,pMessage);
		}
		else
		{
			// Only the Category constructor sets mLog. Instances built otherwise must use the
			// two-argument overload.
			throw new NullPointerException("Missing log reference. Required for printing log messages.");
		}
	}
	
	/**
	 * Prints the time and message to the given log using the Category debug method.
	 * 
	 * @param pLog The Category log to write to.
	 * @param pMessage description used to in log message
	 */
	public void printTimeToLog(Category pLog, String pMessage)
	{
		pLog.debug(pMessage+":: Total Time = "+(System.currentTimeMillis() - mTime)+"ms");
	}
	
	/**
	 * Prints time and messages to print stream supplied in constructor
	 * @param pMessage
	 */
	public void printTimeOut(String pMessage)
	{
		if (mPrintStream != null)
		{
			printTimeOut(mPrintStream, pMessage);
		}
		else
		{
			// Only the PrintStream constructor sets mPrintStream.
			throw new NullPointerException("Missing print stream reference. Required for printing messages to stream.");
		}
	}
	
	/**
	 * Prints the message to the print stream with the total time
	 * @param pPrintStream
	 * @param pMessage
	 */
	public void printTimeOut(PrintStream pPrintStream, String pMessage)
	{
		pPrintStream.println(pMessage + ":: Total Time = " + (System.currentTimeMillis() - mTime) + "ms");
	}
}
