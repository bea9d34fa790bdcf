/*
 * Serializable pair of a program id and a score, compared by value through Lombok; both fields are
 * zero after the no-arg constructor.
 */
package io.melbetro.gamification.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ProfileReputation implements Serializable{
    private static final long serialVersionUID = 6634145450513189786L;

    private long programId;

    private long score;

}
