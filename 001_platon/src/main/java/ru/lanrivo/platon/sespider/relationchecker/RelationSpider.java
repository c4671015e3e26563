/*
 * Contract for a search source: looks up one keyword on one site and exposes its Throttle and
 * logo.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import java.awt.Image;
import java.io.IOException;

import ru.lanrivo.platon.sespider.Throttle;

public interface RelationSpider {
    RelationInfo getInformation(String keyword, String url) throws IOException;

    Throttle getCaptureManager();

    Image getLogo();
}
