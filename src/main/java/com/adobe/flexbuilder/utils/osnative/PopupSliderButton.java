/*
 * An SWT Button subclass shown as a rounded disclosure button at Cocoa's mini control size.
 * checkSubclass is overridden with an empty body, so SWT allows this subclass, and computeSize
 * replaces the native measurement with a fixed default size.
 */
package com.adobe.flexbuilder.utils.osnative;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.cocoa.NSButton;
import org.eclipse.swt.internal.cocoa.NSCell;
import org.eclipse.swt.internal.cocoa.OS;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class PopupSliderButton extends Button
{

	public PopupSliderButton(Composite parent, int style)
	{
		super(parent, style);
		
		NSButton button = (NSButton)this.view;

		button.setBezelStyle(OS.NSRoundedDisclosureBezelStyle);

		NSCell buttonCell = button.cell();
		buttonCell.setControlSize(OS.NSMiniControlSize);
	}

	@Override
	protected void checkSubclass ()
	{
		// override empty
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		checkWidget ();
		
		// Each hint is used as given unless it is SWT.DEFAULT; for example, hints of 30 and
		// DEFAULT give a size of 30 by 16.
		int width = wHint != SWT.DEFAULT ? wHint : 17;
		int height = hHint != SWT.DEFAULT ? hHint : 16;
		
		return new Point(width, height);
	}

}
