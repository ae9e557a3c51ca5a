// Stand-in for sardine-android's OkHttpSardine (not served by a registry): WebDAV PROPFIND, MKCOL, PUT and
// GET over the OkHttp client it is given.
package com.thegrizzlylabs.sardineandroid.impl;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.Sardine;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpSardine implements Sardine {
    private static final String DAV = "DAV:";
    private final OkHttpClient client;
    private String authorization;

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setCredentials(String username, String password, boolean isPreemptive) {
        // isPreemptive is ignored here. The Basic header goes on every request from the start,
        // while the library answers a server's challenge instead when isPreemptive is false.
        authorization = Credentials.basic(username == null ? "" : username, password == null ? "" : password);
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (authorization != null) builder.header("Authorization", authorization);
        return builder;
    }

    private Response execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(request.method() + " " + request.url() + ": " + response.code());
        }
        return response;
    }

    private Request propfind(String url, String depth) {
        return request(url).header("Depth", depth).method("PROPFIND", RequestBody.create("", MediaType.get("text/xml"))).build();
    }

    @Override
    public boolean exists(String url) throws IOException {
        try (Response response = client.newCall(propfind(url, "0")).execute()) {
            return response.isSuccessful();
        }
    }

    @Override
    public void createDirectory(String url) throws IOException {
        execute(request(url).method("MKCOL", null).build()).close();
    }

    @Override
    public List<DavResource> list(String url) throws IOException {
        List<DavResource> resources = new ArrayList<>();
        try (Response response = execute(propfind(url, "1"))) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList entries = factory.newDocumentBuilder().parse(response.body().byteStream()).getElementsByTagNameNS(DAV, "response");
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);
                String href = entry.getElementsByTagNameNS(DAV, "href").item(0).getTextContent().trim();
                boolean directory = entry.getElementsByTagNameNS(DAV, "collection").getLength() > 0;
                NodeList modified = entry.getElementsByTagNameNS(DAV, "getlastmodified");
                Date date = new Date(0);
                if (modified.getLength() > 0) date = format.parse(modified.item(0).getTextContent().trim());
                resources.add(new DavResource(href, directory, date));
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        return resources;
    }

    @Override
    public void put(String url, File localFile, String contentType, boolean expectContinue) throws IOException {
        MediaType type = contentType == null || contentType.isEmpty() ? null : MediaType.parse(contentType);
        // expectContinue is ignored here, while the library sends an Expect: 100-Continue header
        // when it is true.
        execute(request(url).put(RequestBody.create(localFile, type)).build()).close();
    }

    @Override
    public InputStream get(String url) throws IOException {
        return execute(request(url).get().build()).body().byteStream();
    }
}
