/*
 * Plain holder of an optional tag and a message string.
 */
package com.valtaza.customerplatform.event;

public class MessageEvent {

	public String message;
	public String tag;

	/**
	 * The tag stays null here.
	 */
	public MessageEvent(String message) {
		this.message = message;
	}

	public MessageEvent(String tag, String message) {
		this.message = message;
		this.tag = tag;
	}

	public MessageEvent() {
		super();
	}

}
