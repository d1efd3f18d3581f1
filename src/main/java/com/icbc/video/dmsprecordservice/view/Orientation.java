package com.icbc.video.dmsprecordservice.view;

/** Direction in which GradienTextView's highlight sweeps across the text. */
public enum Orientation {
    LEFT_TO_RIGHT
}
