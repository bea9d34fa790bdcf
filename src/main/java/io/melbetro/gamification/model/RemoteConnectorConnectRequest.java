/*
 * Serializable request naming a connector and carrying an access token, with Lombok accessors and
 * value equality.
 */
package io.melbetro.gamification.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class RemoteConnectorConnectRequest implements Serializable {

  private static final long serialVersionUID = 76304649257972959L;

  private String            accessToken;

  private String            connectorName;

  @Override
  public RemoteConnectorConnectRequest clone() { // NOSONAR
    return new RemoteConnectorConnectRequest(accessToken, connectorName);
  }
}
