package dravezo.awt;

import java.awt.Component;
import java.awt.GridBagConstraints;

/**
 * A component with the GridBagConstraints it is laid out by.
 */
public class ConstrainedComponent {

	private Component _fComponent;
	private GridBagConstraints _fConstraints;

	public ConstrainedComponent(Component component, GridBagConstraints constraints) {
		_fComponent = component;
		_fConstraints = constraints;
	}

	public Component getComponent() {
		return _fComponent;
	}

	public GridBagConstraints getConstraints() {
		return _fConstraints;
	}
}
