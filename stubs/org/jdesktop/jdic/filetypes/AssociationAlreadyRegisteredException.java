// Stand-in for JDIC's AssociationAlreadyRegisteredException, which no registry serves.
package org.jdesktop.jdic.filetypes;

public class AssociationAlreadyRegisteredException extends Exception {

	public AssociationAlreadyRegisteredException(String message) {
		super(message);
	}
}
