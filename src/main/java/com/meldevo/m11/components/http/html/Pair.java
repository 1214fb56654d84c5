package com.meldevo.m11.components.http.html;

/**
 * Two items written side by side, such as a radio button and its label.
 */
public class Pair extends Container
{
	public Pair( HTML inFirst, HTML inSecond )
	{
		add( inFirst );
		add( inSecond );
	}
}
