/*
 * The two request methods HttpTask supports; name() is sent as the request method.
 */
package com.zendanex.flipfont.constant;

public enum HttpMethod {
	GET, POST
}
