package com.meldevo.m11.components.http.html;

/**
 * Anything that writes itself into a page as HTML text.
 */
public interface HTML
{
	StringBuffer toHTML( PageContext inPageContext );
}
