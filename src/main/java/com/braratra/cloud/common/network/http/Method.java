/*
 * Picks the HTTP verb that HttpRequest.request sends with.
 */
package com.braratra.cloud.common.network.http;

public enum Method {

	Post, Get
}
