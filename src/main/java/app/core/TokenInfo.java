/*
 * AutoValue-generated immutable value holding a token with its issue and expiry times.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TokenInfo {

  public abstract String token();

  public abstract long issuedAt();

  public abstract long expiresAt();

}
