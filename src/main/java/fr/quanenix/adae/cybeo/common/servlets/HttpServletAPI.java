/*
 * Abstract servlet base whose init runs the container's standard initialisation first and then
 * createLogger, so each subclass sets up the static m_oLogger, shared by all subclasses, before
 * serving requests.
 */
package fr.quanenix.adae.cybeo.common.servlets;

import fr.quanenix.adae.cybeo.util.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public abstract class HttpServletAPI extends HttpServlet
{
    protected static Logger m_oLogger = null;

    protected abstract void createLogger();

    public void init(ServletConfig servletconfig) throws ServletException
    {
        super.init(servletconfig);
        createLogger();
    }

    public void destroy()
    {
        super.destroy();
    }
}
