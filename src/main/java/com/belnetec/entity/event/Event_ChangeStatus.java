package com.belnetec.entity.event;

/**
 * Posted when the member's state has changed.
 */
public class Event_ChangeStatus {
}
