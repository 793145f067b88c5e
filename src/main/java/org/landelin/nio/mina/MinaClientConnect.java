/*
 * Keeps a MINA TCP client connected to one host and port, reconnecting in the background. init
 * builds the connector with a logging filter, a length-framed string codec and the session
 * handler, and must run before startserver. startserver launches a thread that polls every 500 ms
 * and opens a new session whenever the connector is not active. That thread writes the shared
 * connection future, and sendMessage and stopserver read its session to write and to close.
 */
package org.landelin.nio.mina;

import java.net.InetSocketAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.landelin.nio.AppMar;
import org.landelin.nio.NioClent;

public class MinaClientConnect implements NioClent {

    /**
     * Loop flag for the connect thread; startserver sets it, and stopserver clears it and then
     * waits for the thread to notice.
     */
    private volatile boolean is_run = false;
    private NioSocketConnector connector;
    private volatile ConnectFuture connFuture;
    private ConnectThread connectThread;

    @Override
    public void init(String host, String port, AppMar appMar) {
        connector = new NioSocketConnector();
        connector.setHandler(new MinaClientHander(appMar));
        DefaultIoFilterChainBuilder chain = connector.getFilterChain();
        chain.addLast("logger", new LoggingFilter());

        // One decoder and one encoder instance are handed to every session, so any state they hold
        // is shared across sessions.
        ProtocolCodecFactory factory = new ProtocolCodecFactory() {
            
            private ProtocolDecoder decode = new MinaDecode();
            private ProtocolEncoder encode = new MinaEncode();
            
            @Override
            public ProtocolEncoder getEncoder(IoSession is) throws Exception {
               return encode;
            }

            @Override
            public ProtocolDecoder getDecoder(IoSession is) throws Exception {
                return decode;
            }
        
        };
        chain.addLast("codec", new ProtocolCodecFilter(factory));


        connector.setDefaultRemoteAddress(new InetSocketAddress(host, Integer
                .parseInt(port)));
    }

    @Override
    public boolean isconn() {
        if (connector != null) {
            return this.connector.isActive();
        }
        return false;
    }

    @Override
    public void startserver() {
        is_run = true;
        connectThread = new ConnectThread();
        connectThread.start();
    }

    @Override
    public void stopserver() {
        is_run = false;
        
        try {
            // The thread leaves its loop only after its current connect wait and 500 ms sleep
            // finish, so this can block for that long.
            connectThread.join();
        } catch (InterruptedException ex) {
            Logger.getLogger(MinaClientConnect.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // close(true) drops the session at once without flushing queued writes, when the last
        // attempt connected; clearing connFuture afterwards makes sendMessage return false.
        if (this.connFuture != null && this.connFuture.isConnected()) {
            this.connFuture.getSession().close(true);
        }
        connFuture = null;
        connectThread.interrupt();
        connectThread = null;
    }

    @Override
    public boolean sendMessage(String message) {
         if (this.connFuture != null && this.connFuture.isConnected()) {
            WriteFuture write = this.connFuture.getSession().write(message);
            // The write is not awaited, so true only means no failure had been recorded when this
            // line ran, not that the bytes were sent.
            if (write.getException() == null){
                return true;
            }
        }
        return false;
    }

    @Override
    public void resales() {
       stopserver();
       // Disposing frees the connector's threads; init must build a new connector before another
       // startserver.
       connector.dispose();
    }

    final class ConnectThread extends Thread {

        @Override
        public void run() {
            while (is_run) {
                if (connector != null && !connector.isActive()) {
                    try {
                        connFuture = connector.connect();
                        connFuture.awaitUninterruptibly();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

               
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Logger.getLogger(MinaClientConnect.class.getName()).log(Level.SEVERE, null, ex);
                }

            }

        }
    }
}
