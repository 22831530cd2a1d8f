// Stand-in for the maker's camera SDK: the credentials of a camera's HTTP interface.
package com.drarano.framework.net.http;

public class HttpAuth {

    public enum AuthType {
        DEFAULT
    }

    public String user;
    public String password;
    public AuthType type = AuthType.DEFAULT;
}
