package com.meldevo.m11.components.http;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Every servlet gets a config with no init parameters: any name yields null and the name list is
 * empty.
 */
class ServeConfig implements ServletConfig {
  private ServletContext context;

  public ServeConfig(ServletContext context) {
    this.context = context;
  }

  public String getInitParameter(String name) {
    return null;
  }

  public Enumeration getInitParameterNames() {
    return new Vector().elements();
  }

  public ServletContext getServletContext() {
    return context;
  }

  /**
   * Servlets are known by their class names only, so the config names none.
   */
  public String getServletName() {
    return null;
  }
}
