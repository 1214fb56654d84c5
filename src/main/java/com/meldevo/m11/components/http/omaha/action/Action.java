package com.meldevo.m11.components.http.omaha.action;

import com.meldevo.m11.components.http.html.HTML;
import com.meldevo.m11.components.http.html.PageContext;
import com.meldevo.m11.components.http.html.form.Input;
import com.meldevo.m11.components.http.servlet.M11Servlet;
import com.meldevo.m11.ds.services.omaha.IFlexEventDescriptor;

import java.util.Hashtable;

/**
 * Abstracts the creation and processing of the HTML snippet that encompasses
 * triggering an action for an event.
 *
 */
public
abstract class Action
	implements HTML
{

	/**
	 * One hidden input named "Event", shared by every form this action builds; setEvent puts the
	 * event's HTML id into it.
	 */
	private Input theHiddenFormField = new Input();

	protected M11Servlet theServlet = null;

	protected IFlexEventDescriptor theEvent = null;

	/**
	 * Constructor.
	 */
	public Action()
	{

		theHiddenFormField.setType("hidden");
		theHiddenFormField.setName("Event");

	}	// End method Action

	/**
	 * Does nothing by default.
	 */
	public
	void action(Hashtable inForm,
				M11Servlet inServlet)
	{

	}

	/**
	 * Returns the same instance on every call, so a later setEvent also changes the value in forms
	 * that already hold it.
	 */
	public
	HTML getHiddenEventNameField()
	{
		return theHiddenFormField;
	}

	public
	void refresh(PageContext inRequest)
	{

	}

	/**
	 * Must run before refresh or toHTML in the subclasses, which read theEvent without a null
	 * check.
	 */
	public
	void setEvent(IFlexEventDescriptor inEvent)
	{

		theHiddenFormField.setValue(inEvent.getHTMLId());
		theEvent = inEvent;

	}	// End method setEvent

	/**
	 * Sets the servlet for this action.
	 *
	 * @param	inServlet
	 *			M11Servlet the servlet
	 */
	public
	void setServlet(M11Servlet inServlet)
	{

		theServlet = inServlet;

	}	// End method setServlet

	/**
	 * Provides the marked up HTML representation of this event.
	 * <br>

	 * @param	inRequest
	 *			PageContext
	 * @return	StringBuffer
	 */
	abstract
	public StringBuffer toHTML(PageContext inRequest);

}	// End class Action
