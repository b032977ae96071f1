/*
 * Checked exception for business-logic failures that carries a numeric error code, an optional
 * description and an extension code besides the usual Throwable message and cause.
 */
package com.rest.exception;

/**
 * 业务逻辑类异常
 * <p>扩展异常描述、异常扩展码、异常码
 *
 */
public class BusinessException extends Exception {
  /**
   * 默认异常码
   */
  public int errorCode = 2;
  /**
   * Set only by the (int, String) constructor and kept apart from getMessage().
   */
  public String errorDescription = null;
  public int expandCode;

  public BusinessException() {}

  public BusinessException(int errorCode) {
    this.errorCode = errorCode;
  }

  public BusinessException(int errorCode, int expandCode) {
    this.errorCode = errorCode;
    this.expandCode = expandCode;
  }

  public BusinessException(int errorCode, String errorDescription) {
    this.errorCode = errorCode;
    this.errorDescription = errorDescription;
  }

  /**
   * Message-only and cause-only constructors leave errorCode at its default of 2 and expandCode at
   * 0.
   */
  public BusinessException(String message) {
    super(message);
  }

  public BusinessException(Throwable cause) {
    super(cause);
  }

  public BusinessException(String message, Throwable cause) {
    super(message, cause);
  }

  public BusinessException(int errorCode, Throwable cause) {
    super(cause);
    this.errorCode = errorCode;
  }



}
