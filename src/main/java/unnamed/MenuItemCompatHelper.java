/*
 * Static wrappers that forward each call directly to the matching MenuItem method and return its
 * result unchanged, with nothing checked or converted on the way. The class is abstract, so
 * callers use these methods without creating an instance. Every wrapped method was added to
 * MenuItem in Android API level 26, so callers must run on that level or later.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemCompatHelper
{
    public static int getAlphabeticModifiers(MenuItem menuItem)
    {
        return menuItem.getAlphabeticModifiers();
    }

    public static CharSequence getContentDescription(MenuItem menuItem)
    {
        return menuItem.getContentDescription();
    }

    public static ColorStateList getIconTintList(MenuItem menuItem)
    {
        return menuItem.getIconTintList();
    }

    public static PorterDuff.Mode getIconTintMode(MenuItem menuItem)
    {
        return menuItem.getIconTintMode();
    }

    public static int getNumericModifiers(MenuItem menuItem)
    {
        return menuItem.getNumericModifiers();
    }

    public static CharSequence getTooltipText(MenuItem menuItem)
    {
        return menuItem.getTooltipText();
    }

    /**
     * The int is the shortcut's modifier mask and is passed through unchanged.
     */
    public static MenuItem setAlphabeticShortcut(MenuItem menuItem, char c, int i)
    {
        return menuItem.setAlphabeticShortcut(c, i);
    }

    /**
     * Each setter returns what MenuItem returns, which is the same item, so calls can be chained.
     */
    public static MenuItem setContentDescription(MenuItem menuItem, CharSequence charsequence)
    {
        return menuItem.setContentDescription(charsequence);
    }

    public static MenuItem setIconTintList(MenuItem menuItem, ColorStateList colorstatelist)
    {
        return menuItem.setIconTintList(colorstatelist);
    }

    public static MenuItem setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode)
    {
        return menuItem.setIconTintMode(mode);
    }

    public static MenuItem setNumericShortcut(MenuItem menuItem, char c, int i)
    {
        return menuItem.setNumericShortcut(c, i);
    }

    /**
     * c is the numeric shortcut character and c1 the alphabetic one; i and j are their modifier
     * masks, in that order.
     */
    public static MenuItem setShortcut(MenuItem menuItem, char c, char c1, int i, int j)
    {
        return menuItem.setShortcut(c, c1, i, j);
    }

    public static MenuItem setTooltipText(MenuItem menuItem, CharSequence charsequence)
    {
        return menuItem.setTooltipText(charsequence);
    }
}
