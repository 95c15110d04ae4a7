/*
 * Declares an empty class with no fields or methods.
 */
package com.braratra.cloud.entity;

public class JsonData {}
