/*
 * Wraps a list of program descriptors; the list stays null when the no-arg constructor is used.
 */
package io.melbetro.gamification.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode
@AllArgsConstructor
public class ProgramDescriptorList {

  private List<ProgramDescriptor> descriptors;

}
