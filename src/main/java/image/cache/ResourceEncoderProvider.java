/*
 * Resource encoder that also picks an Encoder from the given Options.
 */
package image.cache;

public interface ResourceEncoderProvider extends ResourceEncoder{
  Encoder getEncoder(Options options);

}
