package com.renrevik.exception;

import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import com.renrevik.util.UniqueID;

/**
 * The class defining the behaviour that all exceptions which are to
 * be logged centrally within a tree of exceptions, must follow. It is only
 * necessary to log an exception from one application (system) for the tree
 * axis. This is done using the isLogged flag.
 * The interated catching of exceptions creates an mutable object. Care should 
 * be taken to ensure that a root cause is passed intact to the consuming 
 * method.<br><br>
 * <br>
 * When a <code>Throwable</code> object is passed to the constructor, it is kept
 * as the root cause exception of the LoggableException.
 * <br>
 */
public class LoggableException extends RuntimeException
{   
  /**
   * Shared by every instance; the instance initializer below inspects its appenders on each
   * construction.
   */
  private static Category category = Category.getInstance(LoggableException.class.getName());
  // The left UID string
  private static final String leftUIDStringBase = "__UID::";

  // The right UID string
  private static final String rightUIDStringBase = "::UID__";

  // The internal flag whether the exception has been logged
  private boolean isLogged;

  // The root cause exception
  private Throwable rootCause;

  // The unique identifier for the exception
  private String uid;
 
  // Runs for every constructed instance: adds a console appender if none is configured
  {
    // Level and console appender are set only while the category has no appenders at all, so an
    // appender configured beforehand leaves both the level and the output untouched.
    synchronized(category) {
      if(category.getAllAppenders().hasMoreElements() == false) {
        // Set logger level to 'INFO' mode
        category.setPriority(Priority.INFO);

        // Default layout
        category.addAppender(new ConsoleAppender(new PatternLayout("%d %-5p [%t]: %m%n"), "System.out"));
      }
    }
  }
  /**
   * Constructor.
   */
  private LoggableException()
  {
    // Call the base class and set the message to null
    super();
  }

  /**
   * Constructor.
   *
   * @param rootCause The root cause.
   */
  public LoggableException(Throwable rootCause)
  {
    // Call the base class with the root cause
    super(rootCause);

    // Call the other private method for initialization
    initialize(rootCause);
  }

  /**
   * Constructor.
   *
   * @param message The exception message.
   */
  public LoggableException(String message)
  {
    // Call the base class with the message
    super(message);

    // Call the other method for initialization
    initialize(null);
  }

  /**
   * Constructor.
   *
   * @param message The exception message.
   * @param rootCause The root cause exception.
   */
  public LoggableException(String message, Exception rootCause)
  {
    // Call the base class with the message and the root cause
    super(message, rootCause);
    
    System.out.println("root cause:");
    rootCause.printStackTrace();
    // Call the other method for initialization
    initialize(rootCause);
  }

  
  /**
   * Gets the UID which identifies this exception among along all other exceptions.
   *
   * @return The UID identifying this exception or the root cause of this exception along all other exceptions.
   */
  public String getUID()
  {
    // When built from another LoggableException this is the wrapped exception's UID, so a whole
    // chain of wrappers shares one ID in the log.
    return(uid);
  }

  /**
   * Gets the root cause of this exception.
   *
   * @return The root cause of this exception or null if this exception is the root cause.
   */
  public Throwable getRootCause()
  {
    // For a wrapped LoggableException this is the inner exception's own root cause, not the inner
    // exception, so it is never a LoggableException; null when built from a message alone.
    return rootCause;
  }

  

  /**
   * Identifies whether this exception instance or the root cause of this exception instance has already been logged.
   *
   * @return true if this exception instance or its root cause has already been logged. false, otherwise.
   */
  public boolean isLogged()
  {
    // Copied from a wrapped LoggableException at construction; later changes on either instance do
    // not reach the other.
    return(this.isLogged);
  }

  /**
   * Sets the logged flag. It indicates that either this exception instance or its root cause instance has already been logged.
   *
   * @param isLogged If set to true, this exception instance or its root cause instance has already been logged. If set to false, this exception instance or its root cause instance has not yet been logged.
   */
  public void setLogged(boolean isLogged)
  {
    // Wrappers constructed after this call copy the new value; wrappers built earlier keep their
    // own copy.
    this.isLogged = isLogged;
  }

  /**
   * Logs this exception if it has not yet been logged. The UID and message of this exception is logged along with the throwable stack trace.
   */
  public void log()
  {      
    // Send to the default logging utility
    log(true, false);
  }

  /**
   * Logs this exception if it has not yet been logged.
   *
   * @param includeStackTrace If set to true, the throwable stack trace is logged along with the UID and the message of this exception. If set to false, only the UID and message of this exception is logged.
   */
  public void log(boolean includeStackTrace)
  {
    // Log without overriding the logged flag
    log(includeStackTrace, false);
  }

  /**
   * Logs this exception if it has not yet been logged.
   *
   * @param includeStackTrace If set to true, the throwable stack trace is logged along with the UID and the message of this exception. If set to false, only the UID and message of this exception is logged.
   * @param logOverride If set to true always logs the exception even if it has already been logged. If set to to false logs this exeception if it has not been logged.
   */
  public void log(boolean includeStackTrace, boolean logOverride)
  {
    // If it has not yet logged or logging has been overridden
    if(this.isLogged == false || logOverride)
    {
      // The message
      String uidString = leftUIDStringBase + uid + rightUIDStringBase;
            
      // With uid "abc" and message "failed" the logged text is "__UID::abc::UID__ failed".
      if(includeStackTrace) {
      
    	// Passing this exception as the throwable makes the appender print its stack trace after
    	// the text.
    	category.error(uidString + " " + this.getMessage(),  this);
      }
      else {
    	// Without a throwable only the UID and message line is written.
    	category.error(uidString + " " + this.getMessage());   
      }
    

      // Set the logged is true
      this.isLogged = true;
    }
  }


  /**
   * Initializes the exception instance with the root cause if available.
   *
   * @param rootCause The root cause exception.
   */
  private void initialize(Throwable rootCause)
  {
    // If the root cause is a LoggableException
    if(rootCause instanceof LoggableException)
    {
      // Get the root cause
      this.rootCause = ((LoggableException) rootCause).getRootCause();

      // Get the unique identifier
      this.uid = ((LoggableException) rootCause).getUID();

      // Get the logged flag
      this.isLogged = ((LoggableException) rootCause).isLogged();
    }
    else
    {
      // Get the root cause
      this.rootCause = rootCause;

      // Generate a new unique identifier
      uid = UniqueID.generate();

      // Set the log flag is false
      isLogged = false;
    }
  }
}
