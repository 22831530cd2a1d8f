/*
 * Holds a start and an end as plain public int fields.
 */
package app.schedule;

public final class Span {
	
	public int end;
	public int start;

}
