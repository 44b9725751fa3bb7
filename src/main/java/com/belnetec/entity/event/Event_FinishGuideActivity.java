package com.belnetec.entity.event;

/**
 * Tells the guide screen to close.
 */
public class Event_FinishGuideActivity {
}
