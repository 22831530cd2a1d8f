/*
 * Takes all behaviour from DirX5460Setup and only replaces the model name.
 */
package app.device;

public final class DirX4860Model extends DirX5460Setup {
    @Override
    public final String getName() {
        return "DIR-X4860";
    }
	public DirX4860Model(String family) {
		super(family);
	}
}
