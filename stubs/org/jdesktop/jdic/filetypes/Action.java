// Stand-in for JDIC's Action, which no registry serves: a verb and the command it runs.
package org.jdesktop.jdic.filetypes;

public class Action {

	final String verb;
	final String command;

	public Action(String verb, String command) {
		this.verb = verb;
		this.command = command;
	}

	public String toString() {
		return verb + ": " + command;
	}
}
