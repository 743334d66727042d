package app.xml.handler;

import app.model.Name;
import app.model.QualifiedName;
import app.util.text.XmlText;

public class QNameHandler extends DefaultContentHandler {
    protected final StringBuffer buffer = new StringBuffer();

    /**
     * Returns the name built from the collected text; without a prefix
     * the default one is used.
     * @return Name
     */
    @Override
    protected Name buildName() {
        String qName = XmlText.normalize(new String(buffer));
        // Text with no colon, such as "item", takes the default prefix, while "x:item" is split at
        // the colon.
        if (qName.indexOf(':') < 0) {
            return new QualifiedName(getDefaultPrefix(), qName);
        } else {
            String[] pair = HandlerSupport.splitQName(qName);
            return new QualifiedName(pair[0], pair[1]);
        }
    }

    /**
     * Receives notification of character data inside an element.
     */
    @Override
    public void characters(char[] ch, int offset, int len) {
        buffer.append(ch, offset, len);
    }
    
    /**
     * Receive notification of ignorable whitespace in element content.
     */
    @Override
    public void ignorableWhitespace(char[] ch, int offset, int len) {
        // Ignorable whitespace is collected too, so buildName normalizes all received text, not
        // just the visible characters.
        buffer.append(ch, offset, len);
    }

}
