/*
 * Stand-in for the host framework's configuration reader: the context it hands its callbacks.
 */
package oracle.adf.share.config;

public class ADFConfigParsingContext {
}
