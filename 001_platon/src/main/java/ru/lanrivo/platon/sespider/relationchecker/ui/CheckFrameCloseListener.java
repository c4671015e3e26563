/*
 * When the window starts closing, stops the spider runner and then disposes the frame. The task
 * argument is accepted but not kept.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import ru.lanrivo.platon.sespider.relationchecker.SpiderRunner;

final class CheckFrameCloseListener extends WindowAdapter {
    
    private SpiderRunner checker;
    private JFrame frame;
    
    CheckFrameCloseListener(ScanWindowTask task, SpiderRunner checker, JFrame frame) {
        this.checker = checker;
        this.frame = frame;
    }
    
    public final void windowClosing(WindowEvent e) {
        checker.stop();
        frame.dispose();
    }
}
