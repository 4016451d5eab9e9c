// Stands in for the wheel picker the app bundled (no registry serves it); written from its callers.
package widget;

/** Told when a WheelView's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
