/*
 * Links a user id to a remote id under a named connector, compared by value through Lombok.
 */
package io.melbetro.gamification.model;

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
@AllArgsConstructor
@NoArgsConstructor
public class ConnectorAccount implements Cloneable {

  private String connectorName;

  private String remoteId;

  private long   userId;

  @Override
  public ConnectorAccount clone() { // NOSONAR
    return new ConnectorAccount(connectorName, remoteId, userId);
  }

}
