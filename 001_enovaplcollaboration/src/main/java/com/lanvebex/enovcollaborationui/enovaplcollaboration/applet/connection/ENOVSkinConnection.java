/*
 * Loads a server-supplied skin and serves its images by reference string. connect() stores the
 * servlet base, location, root and session cookie, then sends a request with no body. The XML
 * reply goes to processMessage, which builds a CATTheme that uses this object as its image
 * collection. request() sends an optional XML body to the servlet, parses the XML reply, and keeps
 * any new Set-Cookie value for later calls. getImage() checks its cache first, then either crops a
 * loaded image or fetches the file from the servlet's "/file/" path or the local disk.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection;

import com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage;
import com.lanvebex.catjdialog.theme.CATIImage;
import com.lanvebex.catjdialog.theme.CATIImageCollection;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.catjsystem.CATXMLNode;

import java.awt.Cursor;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

public class ENOVSkinConnection implements CATIImageCollection
{
    public ENOVSkinConnection ()
    {

    }

    /**
     * Returns the image for a reference, or null if it cannot be built. Only successful results
     * are cached, under the full reference string, so repeated calls return the same object and
     * failed references are retried on the next call.
     */
    public CATIImage getImage(String ref)
    {
        CATIImage image = (CATIImage)_images.get(ref);
        if (image != null)
        {
            return image;
        }

        // A reference such as "a.gif#0,0,16,16" splits at the last '#'. The part before it is
        // resolved recursively, so it may itself be cropped or fetched. The four numbers after it
        // are passed as x, y, w, h to CATAwtImage.
        int index = ref.lastIndexOf("#");
        if (index >= 0)
        {
            CATIImage composition = getImage(ref.substring(0,index));
            if (composition == null)
            {
                return null;
            }

            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(ref.substring(index+1),",");
            // Any other number of comma-separated values yields null, and nothing is cached.
            if (tokenizer.countTokens() != 4)
            {
                return null;
            }

            // These conversions sit outside the try, so a non-numeric token throws
            // NumberFormatException to the caller instead of returning null.
            Integer x = new Integer(tokenizer.nextToken());
            Integer y = new Integer(tokenizer.nextToken());
            Integer w = new Integer(tokenizer.nextToken());
            Integer h = new Integer(tokenizer.nextToken());

            image = new CATAwtImage(composition,x,y,w,h);
            _images.put(ref, image);
            return image;
        }

        InputStream in = null;
        try
        {
            String location = _servlet + "/file/" + ref;
            if (location.startsWith("/"))
            {
                location = _servlet.substring(0,_servlet.indexOf("/",7)) + location;
            }
            if (location.startsWith("file://"))
            {
                File f = new File(location.substring(7));
                image = new CATAwtImage(f);
            }
            else if (location.startsWith("http"))
            {
                URL url = new URL(location);
                URLConnection connection = url.openConnection();

                connection.setDoOutput(false);
                connection.setDoInput(true);
                connection.setUseCaches(false);

                if (_cookie != null)
                {
                    // Sends the same session cookie that request() keeps current.
                    connection.setRequestProperty("Cookie",_cookie);
                }

                connection.connect();

                in = connection.getInputStream();
                // Reads one byte at a time, doubling the buffer whenever it is full (256, then
                // 512, then 1024 bytes, and so on). It is then copied to an array of exactly
                // nbBytes.
                byte buffer[] = new byte[256];
                int nbBytes = 0;
                while (true)
                {
                    int b = in.read();
                    if (b == -1)
                    {
                        break;
                    }
                    if (buffer.length == nbBytes)
                    {
                        byte tmp[] = new byte[2*buffer.length];
                        System.arraycopy(buffer,0,tmp,0,buffer.length);
                        buffer = tmp;
                    }
                    buffer[nbBytes++] = (byte) b;
                }
                byte tmp[] = new byte[nbBytes];
                System.arraycopy(buffer,0,tmp,0,nbBytes);
                in.close();
                image = new CATAwtImage(tmp);
            }
            if (image == null)
            {
                return null;
            }
            _images.put(ref, image);
            return image;
        }
        catch (Exception e)
        {
            // Any I/O or decoding failure is printed, nothing is cached, and null is returned.
            e.printStackTrace();
        }
        finally
        {
            // Closes the stream even when reading fails partway; errors while closing are ignored.
            try { if (in != null) in.close(); } catch (Exception e) {}
        }
        return null;
    }
    public String getPath()
    {
        return _path;
    }
    /**
     * Returns the cookie, which request() replaces whenever a reply carries Set-Cookie.
     */
    public String getSessionID()
    {
        return _cookie;
    }
    public CATTheme getTheme()
    {
        return _theme;
    }
    public String getRoot()
    {
        return _root;
    }

    private Cursor _waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    protected String _servlet;
    protected String _location;
    private String _root;
    /**
     * Must run before getImage, which builds URLs from _servlet. If the request fails, no theme is
     * built and getTheme keeps its previous value, which is null on the first call.
     */
    public void connect(String servlet,String location, String root, String cookie)
    {
        _servlet = servlet;
        _location = location;
        _root = root;
        _cookie = cookie;


        CATXMLNode reply = request(null);

        if (reply != null)
        {
            processMessage(reply);
        }
    }
    /**
     * Returns the parsed reply root, or null on any failure after printing the error to standard
     * output.
     */
    public CATXMLNode request(CATXMLNode node)
    {
        InputStream in = null;
        Writer writer = null;
        try
        {
            URL url = new URL(_servlet + "/" + _location);
            URLConnection connection = url.openConnection();
            // Output is enabled only when there is a body, so a null node sends no body at all.
            connection.setDoOutput((node != null));
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-type", "text/xml");
            if (_cookie != null)
            {
                connection.setRequestProperty("Cookie",_cookie);
            }

            if (node != null)
            {
                // The body is an XML declaration, the serialized node and a trailing CRLF. It is
                // fully written and closed before the response is read.
                OutputStream out = connection.getOutputStream();
                writer = new OutputStreamWriter(out);
                writer.write("<?xml version=\"1.0\"?>\r\n");
                node.streamNode(writer);
                writer.write("\r\n");
                writer.flush();
                writer.close();
                out.close();
            }

            connection.connect();

            in = connection.getInputStream();
            Reader reader = new InputStreamReader(in);
            CATXMLNode returnRoot = CATXMLNode.createNode(reader);
            reader.close();
            in.close();

            // Later requests and image downloads send the newest cookie; a reply without
            // Set-Cookie keeps the old one.
            String cookie = connection.getHeaderField("Set-Cookie");
            if (cookie != null)
            {
                _cookie = cookie;
            }
            return returnRoot;
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
        finally
        {
            try { if (writer != null) writer.close(); } catch (Exception e) {}
            try { if (in != null) in.close(); } catch (Exception e) {}
        }
        return null;
    }

    public void processMessage(CATXMLNode node)
    {
        if (node != null)
        {
            // Serializes the node to text and parses it again as a CATTheme, passing this
            // connection as the theme's image collection.
            StringWriter writer = new StringWriter();
            node.streamNode(writer);
            _theme = new CATTheme(new StringReader(writer.getBuffer().toString()), this);
        }
    }
    /**
     * Starts as an empty string rather than null, so a Cookie header is sent even before connect
     * assigns a value.
     */
    private String _cookie = "";
    private String _path = "";
    /**
     * Cache keyed by the full reference string, including the "#x,y,w,h" part for cropped images.
     */
    private Hashtable _images = new Hashtable();
    private Hashtable _env = new Hashtable();
    private java.awt.Component _content;
    private CATTheme _theme;
    public java.applet.Applet _applet = null;
}
