/*
 * Splits the accumulated MINA input into frames of a 4-byte big-endian length followed by that
 * many bytes, each emitted as a String in the platform charset.
 */
package org.landelin.nio.mina;

import org.apache.mina.core.buffer.BufferDataException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MinaDecode extends CumulativeProtocolDecoder {
    
    @Override
    protected boolean doDecode(IoSession is, IoBuffer in, ProtocolDecoderOutput pdo){
        boolean flag = false; 
        // remember the frame start so an incomplete frame can be rewound
        in.mark();
        if (in.remaining() < 4) { 
            in.reset(); 
        } else { 
            Integer lenght = in.getInt(); 
            if (lenght < 0) {
                throw new BufferDataException("Negative frame length: " + lenght);
            }
            // Returning false after the reset keeps the length and partial body for the next call;
            // for example length 5 with only 3 body bytes waits for 2 more.
            if (in.remaining() < lenght) {
                in.reset();
                return flag;
            }
            byte[] b = new byte[lenght]; 
            in.get(b); 
            if (lenght == b.length) { 
                String data = new String(b); 
                flag = true; 
                pdo.write(data); 
            } 
        } 
        return flag; 
    }
	
}
