package com.meldevo.m11.components.http.html;

/**
 * Renders as <tag>contents</tag>; the subclasses set the tag in their constructors.
 */
public class HTMLTag extends Container
{
	private String theTag = null;

	protected String getTag()
	{
		return theTag;
	}

	protected void setTag( String inTag )
	{
		theTag = inTag;
	}

	public StringBuffer toHTML( PageContext inPageContext )
	{
		StringBuffer rval = new StringBuffer();

		rval.append( "<" ).append( getTag() ).append( ">" );
		rval.append( contentsToHTML(inPageContext) );
		rval.append( "</" ).append( getTag() ).append( ">" );
		return rval;
	}
}
