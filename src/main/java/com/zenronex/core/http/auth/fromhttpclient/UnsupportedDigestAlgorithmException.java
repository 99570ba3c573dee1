package com.zenronex.core.http.auth.fromhttpclient;

/**
 * This exception is thrown when an unsupported algorithm is used
 * in a Digest challenge.
 */
public class UnsupportedDigestAlgorithmException extends IllegalStateException {

  private static final long serialVersionUID = -770663099034147746L;

  /**
   * Creates a new UnsupportedDigestAlgorithmException with a
   * detail message.
   *
   * @param detailMessage the detailed message
   */
  public UnsupportedDigestAlgorithmException(String detailMessage) {
    super(detailMessage);
  }
}
