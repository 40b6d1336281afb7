package com.zf.socialgamingnetwork;

/**
 * A social gaming network service for the game; none is set.
 */
public interface GameNetwork {
}
