/*
 * Provides file helpers for a JSF web application: static methods copy a stream or byte array to
 * disk, resolve folder paths and list subdirectories, and the instance, which wraps a servlet
 * response, sends bytes back as a download. The folder-listing helpers resolve paths through the
 * current FacesContext, so they work only inside a JSF request. Each download method sets the
 * content type, the attachment disposition and an optional length, writes and closes the body,
 * then calls responseComplete and renderResponse on the current FacesContext, whether or not the
 * write succeeds.
 */
package br.com.bb.amb.sadc.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class SadcConversaoArquivoUtil extends HttpServletResponseWrapper {
    
    /**
     * Holds the wrapped response so that headers are set on it directly, while the body stream
     * comes from super.getOutputStream().
     */
    private HttpServletResponse response;
    
    public SadcConversaoArquivoUtil(HttpServletResponse response) {
        super(response);
        this.response = response;
    }

    

    /**
     * Creates the file at the given path from the stream through commons-io. Any failure is
     * printed and rethrown unchanged.
     */
    public static File converterInputStreamParaFile(InputStream initialStream,
    		String caminhoComNomeArquivo) throws Exception {

    	try{
    		File targetFile = new File(caminhoComNomeArquivo);
    		FileUtils.copyInputStreamToFile(initialStream,targetFile);
    		return targetFile;
    	}catch (Exception e) {
			e.printStackTrace();
			throw e;
			
		}

    }
    
    /**
     * The returned stream has already been closed on success, so callers can only inspect it, not
     * write to it. On failure the stream is closed if it was opened, and the exception is
     * rethrown.
     */
    public static FileOutputStream escreverArquivoEmDisco(File fileNovo , byte[] arquivoEmBytes) throws Exception{
    	FileOutputStream fileOutStream = null;
    	try{
    		fileOutStream = new FileOutputStream(fileNovo);
        	fileOutStream.write(arquivoEmBytes);
        	fileOutStream.flush();
        	fileOutStream.close();
        	
    	}catch(Exception e){
    		if(fileOutStream != null){
    			fileOutStream.close();
    		}
    		throw e;
    	}
    	return fileOutStream;
    }

    /**
     * FacesContext.getCurrentInstance() returns null outside a JSF request, which produces a
     * NullPointerException here that is printed and rethrown.
     */
    public static String pegarCaminhoRealPorPasta(String caminhoPasta) throws Exception{
    	
    	try{

        	    return FacesContext.getCurrentInstance().getExternalContext().getRealPath(caminhoPasta);
        	
    	}catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    /**
     * Cuts the class-loader root path just before the first "target" and appends pacote. Example:
     * root "/app/projeto/target/classes/" puts "target" at index 13, so substring(0,12) is
     * "/app/projeto"; with pacote "/src" the result is "/app/projeto/src". A root path with no
     * "target" gives index -1 and a StringIndexOutOfBoundsException.
     */
    public static String pegarCaminhoRealPorPacoteClasse(Class<?> clazz , String pacote) throws Exception{
    	
    	try{

    		int index = clazz.getClassLoader().getResource("").getPath().indexOf("target");
        	return clazz.getClassLoader().getResource("").getPath().substring(0,index-1)+pacote;
        	
    	}catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    /**
     * Returns only subdirectory names, in the order File.listFiles gives them. listFiles returns
     * null when the resolved path is not a readable directory, and the loop then throws.
     */
    public static List<String> getPastaDiretorios(String caminhoDiretorio) throws Exception{
    	
    	try{
    	    String caminho = pegarCaminhoRealPorPasta(caminhoDiretorio);
    	    File[] directories = new File(caminho).listFiles(new FileFilter() {
    	        public boolean accept(File file) {
    	        return file.isDirectory();
    	    	}
	    	});
	    	List<String> pastaDiretorio = new ArrayList<String>();
	    	for(File diretorio : directories){
	    		System.out.println(diretorio.getName());
	    		pastaDiretorio.add(diretorio.getName());
	    	}
    	    
    	    return pastaDiretorio;
    	}catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    }
    
    /**
     * Maps each subdirectory name to its absolute path. HashMap gives no defined order.
     */
    public static Map<String, String> getPastaDiretoriosComCaminhoReal(String caminhoDiretorio) throws Exception{
    	
    	try{
    	    String caminho = pegarCaminhoRealPorPasta(caminhoDiretorio);
    	    File[] directories = new File(caminho).listFiles(new FileFilter() {
    	        public boolean accept(File file) {
    	        return file.isDirectory();
    	    	}
	    	});
	    	Map<String, String> params = new HashMap<String, String>();
	    	for(File diretorio : directories){
	    		params.put(diretorio.getName(), diretorio.getAbsolutePath());
	    	}
    	    
    	    return params;
    	}catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    }
    
	/**
	 * Headers are set after the stream is obtained but before any byte is written, while the
	 * response can still accept them. A null stream sends the headers with an empty body.
	 */
	public  void gerarDownloadArquivo(String contentType,Long tamanho,String nomeArquivo,InputStream arquivoEmInputStream){
	    ServletOutputStream outputStream = null;
	    try {
	        outputStream = super.getOutputStream();  
	 
	        // seta o Content-type e o Content-Disposition para os Headers
	        response.setContentType(contentType);
	        response.setHeader("Content-Disposition", "attachment;filename=\""+ nomeArquivo+"\"");
	        // A null size sets no length. A long above Integer.MAX_VALUE wraps when cast to int.
	        if(tamanho!=null){
	        	response.setContentLength((int) (long) tamanho);
	        }
	        
	        if(arquivoEmInputStream !=null){
	    		// Reads the whole input into memory before writing it.
	    		byte[] arquivoBytes = inputStreamParaBytes(arquivoEmInputStream);
	            outputStream.write(arquivoBytes);
	    	}                       
	        outputStream.flush();
	        outputStream.close();
	      
	    // responseComplete tells JSF to skip the rest of its lifecycle, so no page is written
	    // after the file.
	    FacesContext.getCurrentInstance().responseComplete();
	    FacesContext.getCurrentInstance().renderResponse();
	   
	} 
	    catch (Exception cae) {
	    FacesContext.getCurrentInstance().responseComplete();
	    FacesContext.getCurrentInstance().renderResponse();
	    try {
	        outputStream.close();
	    } catch (IOException e) {
	        System.out.println("IOException");

	        e.printStackTrace();
	    } catch (IllegalStateException e) {
	        System.out.println("IllegalStateException");
	    }
	} 
	}
	
	/**
	 * A null byte array makes write throw, which lands in the catch block below.
	 */
	public  void gerarDownloadArquivo(String contentType,Double tamanho,String nomeArquivo,byte[] bytesArquivos){
	    ServletOutputStream outputStream = null;
	    try {
	        outputStream = super.getOutputStream();  
	 
	        // seta o Content-type e o Content-Disposition para os Headers
	        response.setContentType(contentType);
	        response.setHeader("Content-Disposition", "attachment;filename=\""+ nomeArquivo+"\"");
	        // A null size sets no length. The cast truncates the fraction, e.g. 1024.7 becomes 1024.
	        if(tamanho!=null){
	        	response.setContentLength((int) (double) tamanho);
	        }
	        
	        
	        outputStream.write(bytesArquivos);
	        outputStream.flush();
	        outputStream.close();
	      
	    FacesContext.getCurrentInstance().responseComplete();
	    FacesContext.getCurrentInstance().renderResponse();
	   
	} 
	    catch (Exception cae) {
	    FacesContext.getCurrentInstance().responseComplete();
	    FacesContext.getCurrentInstance().renderResponse();
	    try {
	        outputStream.close();
	    } catch (IOException e) {
	        System.out.println("IOException");

	        e.printStackTrace();
	    } catch (IllegalStateException e) {
	        System.out.println("IllegalStateException");
	    }
	} 
	}
	
	/**
	 * Reads every remaining byte of the stream into one array, so the whole content must fit in
	 * memory.
	 */
	public static byte[] inputStreamParaBytes(InputStream is) throws Exception {
		
		return IOUtils.toByteArray(is);
	}

   
    
}
