/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.welmetec.base.model;

public class Blank24hvpnModel {
}
