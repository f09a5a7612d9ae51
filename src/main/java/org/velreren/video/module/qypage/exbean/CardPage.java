package org.velreren.video.module.qypage.exbean;

/**
 * Part of the page module's interface (IQYPageApi) that this app does not implement.
 */
public class CardPage {
}
