/*
 * readPage fills the shared PAGE list once, before either test runs. A component is appended for
 * each known start tag in document order, and the handler routes character data into the
 * TextString that was just added. The tests then take components by index, so the order of
 * elements in page.xml fixes which component sits at each position.
 */
package com.selvivo.bookapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvivo.bookapi.component.AlignedPageComponent;
import com.selvivo.bookapi.component.text.IText;
import com.selvivo.bookapi.component.text.TextFormatted;
import com.selvivo.bookapi.component.text.TextLink;
import com.selvivo.bookapi.component.text.TextString;
import com.selvivo.bookapi.component.widget.Widget;
import com.selvivo.bookapi.component.widget.WidgetItem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import net.minecraft.util.EnumChatFormatting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * L1: book page components built from the attributes of a page's XML elements (bookapi/page.xml):
 * text, formatted text, link, widget and item widget. Nothing in the tree reads book pages, so
 * the page is read here with the JDK's SAX parser, each element handed to its component.
 */
public class PageComponentTest
{
    /**
     * Indexes 0 to 4 are checked by the first test and 5 to 7 by the second.
     */
    private static final List<Object> PAGE = new ArrayList<>();

    /**
     * Runs once per class; a missing resource or a parse error fails every test.
     */
    @BeforeClass
    public static void readPage() throws Exception
    {
        SAXParserFactory.newInstance().newSAXParser().parse(PageComponentTest.class.getResourceAsStream("/bookapi/page.xml"), new DefaultHandler()
        {
            // The TextString that the current character data belongs to, or null when there is
            // none.
            private TextString text;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes)
            {
                switch (qName)
                {
                    case "text":
                        // Built without attributes, so its colour keeps the default; the first
                        // test expects -1.
                        PAGE.add(new TextString());
                        break;
                    case "formatted":
                        PAGE.add(new TextFormatted(attributes));
                        break;
                    case "link":
                        PAGE.add(new TextLink(attributes));
                        break;
                    case "widget":
                        PAGE.add(new Widget(attributes));
                        break;
                    case "item":
                        PAGE.add(new WidgetItem(attributes));
                        break;
                }

                // The isEmpty check avoids get(-1) on tags such as the root, which come before any
                // component has been added.
                text = PAGE.isEmpty() || !(PAGE.get(PAGE.size() - 1) instanceof TextString) ? null : (TextString) PAGE.get(PAGE.size() - 1);
            }

            @Override
            public void endElement(String uri, String localName, String qName)
            {
                // Any end tag clears the target, so whitespace after a closing tag is never stored
                // as content.
                text = null;
            }

            @Override
            public void characters(char[] ch, int start, int length)
            {
                if (text != null)
                {
                    // Each call replaces the content rather than adding to it.
                    text.content = new String(ch, start, length);
                }
            }
        });
    }

    /**
     * L1: each element's attributes give its component's look and place.
     */
    @Test
    public void elementsBecomeTheirComponents()
    {
        IText text = (IText) PAGE.get(0);
        IText formatted = (IText) PAGE.get(1);
        TextLink link = (TextLink) PAGE.get(2);
        Widget widget = (Widget) PAGE.get(3);
        WidgetItem item = (WidgetItem) PAGE.get(4);

        assertEquals("Plain words", text.getContent());
        assertEquals(-1, text.getColor());
        // Formatting codes come before the words in the order the style lists them.
        assertEquals("" + EnumChatFormatting.RED + EnumChatFormatting.BOLD + "Warning", formatted.getContent());
        assertEquals(0xFF0000, formatted.getColor());
        assertEquals("chapter2", link.link);
        assertEquals(EnumChatFormatting.BLUE + "Next chapter", link.getContent());
        assertEquals(AlignedPageComponent.Align.CENTER, widget.align);
        assertArrayEquals(new int[] {3, 5}, widget.offset);
        assertEquals(2F, widget.scale, 0);
        assertEquals("fiskheroes:quiver", item.type);
        assertEquals(AlignedPageComponent.Align.RIGHT, item.align);
        assertArrayEquals(new int[] {1, 2}, item.offset);
        assertEquals(1F, item.scale, 0);
    }

    /**
     * A colour given as the style or a style as the colour is ignored, and so are values that
     * cannot be read: the defaults stand in for them.
     */
    @Test
    public void misplacedOrUnreadableValuesFallBackToTheDefaults()
    {
        IText formatted = (IText) PAGE.get(5);
        Widget widget = (Widget) PAGE.get(6);
        WidgetItem item = (WidgetItem) PAGE.get(7);

        assertEquals("Mixed up", formatted.getContent());
        assertEquals(-1, formatted.getColor());
        assertEquals(AlignedPageComponent.Align.LEFT, widget.align);
        assertArrayEquals(new int[] {0, 0}, widget.offset);
        assertEquals(1F, widget.scale, 0);
        // An item whose type cannot be read keeps null instead of a default name.
        assertNull(item.type);
        assertEquals(AlignedPageComponent.Align.LEFT, item.align);
        assertArrayEquals(new int[] {0, 4}, item.offset);
    }
}
