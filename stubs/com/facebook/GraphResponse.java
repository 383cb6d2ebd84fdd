// Stand-in for the Facebook SDK: the answer to a Graph API request (the app reads none of it).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
