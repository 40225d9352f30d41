/*
 * Wraps a possibly null DisplayCutout so that wrappers compare equal, hash alike and print
 * according to the wrapped cutout alone.
 */
package unnamed;

import android.view.DisplayCutout;

import androidx.core.util.ObjectsCompat;

public final class DisplayCutoutCompat
{
	public final DisplayCutout cutout;

	public DisplayCutoutCompat(DisplayCutout cutout) {
		this.cutout = cutout;
	}

	@Override
	public final boolean equals(Object obj) 
	{
		if (this == obj) {
			return true;
		}
		// An exact class match is required, so subclass instances never compare equal.
		if ((obj == null) || (DisplayCutoutCompat.class != obj.getClass()))
			return false;
		DisplayCutoutCompat insetsCompat = (DisplayCutoutCompat)obj;
		return ObjectsCompat.equals(cutout, insetsCompat.cutout);
	}

	@Override
	public final int hashCode() 
	{
		// A null cutout hashes to zero, consistent with equals.
		return ObjectsCompat.hashCode(cutout);
	}

	@Override
	public final String toString() 
	{
		return "DisplayCutoutCompat{" + cutout + "}";
	}
}
