package org.velreren.video.module.message.exbean;

import java.io.Serializable;

/**
 * Base of the events that the message dispatch module hands to its subscribers, in this process
 * and in the others.
 */
public class BaseEventBusMessageEvent implements Serializable {
}
